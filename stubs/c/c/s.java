// Stands in for the social login's graph request (GraphRequest), not rebuilt: answers "me" from
// the local account of the token, posted on the main looper.
package c.c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class s {
    private final a_2 token;
    private final String path;
    private final r callback;
    public Bundle f;

    public interface e_2 {
        void a(JSONObject object, Object response);
    }

    public s(a_2 token, String path, Bundle params, String httpMethod, r callback) {
        this.token = token;
        this.path = path;
        this.f = params;
        this.callback = callback;
    }

    public void e() {
        new Handler(Looper.getMainLooper()).post(() -> callback.a.a(me(), null));
    }

    private JSONObject me() {
        if (token == null || token.id == null || !"me".equals(path)) {
            return null;
        }
        try {
            JSONObject data = new JSONObject().put("url", token.picture);
            return new JSONObject()
                    .put("id", token.id)
                    .put("name", token.name)
                    .put("picture", new JSONObject().put("data", data));
        } catch (JSONException e) {
            return null;
        }
    }
}
