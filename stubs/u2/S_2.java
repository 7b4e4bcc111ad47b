// Stand-in for Guava's MultimapBuilder$ArrayListSupplier (package-private class).
package u2;

public final class S_2 {
}
