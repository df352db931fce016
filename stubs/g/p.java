// Stand-in for the form request body (OkHttp), handing on to okhttp3.FormBody.
package g;

import java.util.List;

import okhttp3.FormBody;

public class p {
    public FormBody a;

    public p(List<String> encodedNames, List<String> encodedValues) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int n = 0; n < encodedNames.size(); n++) {
            builder.addEncoded(encodedNames.get(n), encodedValues.get(n));
        }
        a = builder.build();
    }
}
