// Stand-in for Google Play services' task API (a host program on the device): a success listener.
package b.b.a.a.e;

public interface e {
    void a(Object result);
}
