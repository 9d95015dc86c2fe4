/*
 * Maps a printer reply holding an integer "status" to a JSON string with responseCode and
 * responseMessage. Status 0 maps to code 0, 3 to 3, 2 to 1, and anything else to 5; for example
 * {"status":2} yields responseCode 1.
 */
package com.ixneto.epos;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBuilderStar {
    String createResponse(String responseText) {
        try {
            JSONObject response = new JSONObject(responseText);
            JSONObject jsonObject = new JSONObject();
            // getInt throws JSONException when "status" is missing or not numeric, as does the
            // constructor for text that is not a JSON object.
            if (response.getInt("status") == 0) {
                jsonObject.put("responseCode", 0);
                jsonObject.put("responseMessage", "Print Success");
                return jsonObject.toString();
            } else if (response.getInt("status") == 3) {
                jsonObject.put("responseCode", 3);
                jsonObject.put("responseMessage", "Please check cover and paper status");
            } else if (response.getInt("status") == 2) {
                jsonObject.put("responseCode", 1);
                jsonObject.put("responseMessage", "Printer if Off");
                return jsonObject.toString();
            } else {
                jsonObject.put("responseCode", 5);
                jsonObject.put("responseMessage", "Print error");
                return jsonObject.toString();
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
