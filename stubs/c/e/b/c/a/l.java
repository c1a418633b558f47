// Stands in for the ad service's load error (LoadAdError); the stand-in never fails a load.
package c.e.b.c.a;

public final class l {
}
