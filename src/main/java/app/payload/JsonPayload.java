package app.payload;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * POJO that contains JSON data.
 */
public interface JsonPayload extends Serializable {

    /**
     * Creates a new JSONObject that represents the current POJO.
     * @return a JSONObject that represents the current state of this POJO
     */
    JSONObject toJson();


}
