/*
 * Posts creator_id, comm_id and comm_name to /community/create. Set the three fields and the
 * listeners before send(), because getBody() reads the fields in the background.
 */
package am.imsdk.request.community;

import am.common.core.net.request.listener.CommonRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a community. The server answers 111 when no community has commId.
 */
public final class CreateCommRequest extends CommonRequest {
    public long creatorId;
    public long commId;
    public String commName;

    @Override
    protected String getPath() {
        return "/community/create";
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        return new JSONObject().put("creator_id", creatorId).put("comm_id", commId).put("comm_name", commName);
    }
}
