// Stand-in for Glide's DecodeJob$DiskCacheProvider (package-private interface).
package N0;

public interface h {
}
