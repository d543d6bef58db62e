/*
 * Builds a JSON object from an order-details fragment's customerId and customerIdentifier, stored
 * under the keys customerid and customeridentifier.
 */
package app.ui2;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomerJsonObject extends JSONObject {

    public CustomerJsonObject(OrderDetailsFragment fragment, int type) throws JSONException {
        // Every value of type, whether 1, 2 or any other, takes a branch that puts the same two
        // keys, so type does not change the result.
        switch (type) {
            default:
                put("customerid", fragment.customerId );
                put("customeridentifier", fragment.customerIdentifier );
                break;

            case 1:
                put("customerid", fragment.customerId );
                put("customeridentifier", fragment.customerIdentifier );
                break;

            case 2:
                put("customerid", fragment.customerId );
                put("customeridentifier", fragment.customerIdentifier );
                break;

        }
    }
}
