// Stand-in for the Play billing library's acknowledge parameters (no registry serves it): the purchase
// token `a` to acknowledge.
package h1;

public final class a_2 {
    public String a;
}
