// Stand-in for Glide's EngineJobListener / EngineResource$ResourceListener (package-private interfaces).
package t0;

public interface l_2 {
}
