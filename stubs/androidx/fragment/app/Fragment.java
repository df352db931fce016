// Stand-in for the support fragment (AndroidX): only the host it is attached to.
package androidx.fragment.app;

public class Fragment {
    // null while not attached
    public FragmentHostCallback mHost;
}
