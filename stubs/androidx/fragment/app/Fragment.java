// Stand-in for the support fragment (AndroidX): only the host it is attached to.
package androidx.fragment.app;

import b.i.a.i;

public class Fragment {
    // null while not attached
    public i t;
}
