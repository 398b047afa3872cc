// Stand-in for the recharge API server, which can't be had here: a small HTTP server on this machine
// that answers the app's calls from stubs/rechargeapi/data.json. It takes the username as the account
// and checks no password. Start: see README.md.
package rechargeapi;

import com.quadario.shivrecharge.ApiConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeApiServer {
    private final JSONObject data;
    private final HttpServer server;
    /** The recharges accepted so far, each with its transaction number. */
    public final JSONArray recharges = new JSONArray();

    public RechargeApiServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/rechargeapi/data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(URI.create(new ApiConfig().baseUrl).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new RechargeApiServer();
        System.out.println("Recharge API stand-in at " + new ApiConfig().baseUrl);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        readParams(exchange.getRequestURI().getRawQuery(), params);
        readParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath().substring(1);
        String answer;
        try {
            answer = answer(path, params);
        } catch (Exception e) {
            answer = null;
        }
        byte[] body = (answer == null ? "Not Found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readParams(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
    }

    private String answer(String path, Map<String, String> params) throws Exception {
        String username = params.getOrDefault("username", "");
        switch (path) {
            case "company_list/1":
                return data.getJSONArray("operators").toString();
            case "offers_data":
                return records("offers", params.get("operator_code"), params).toString();
            case "customer_data":
                return records("customers", params.get("mobile"), params).toString();
            case "recharge":
                return recharge(username, params);
            case "payment_history":
                JSONArray payments = data.getJSONObject("payments").optJSONArray(username);
                return (payments == null ? new JSONArray() : payments).toString();
            default:
                return null;
        }
    }

    /** offers_data and customer_data: the records that data's section holds under the key, for a known operator and number. */
    private JSONObject records(String section, String key, Map<String, String> params) throws Exception {
        JSONObject answer = new JSONObject();
        JSONArray records = data.getJSONObject(section).optJSONArray(key);
        if (!isOperator("operator_code", params.get("operator_code"))) {
            return answer.put("status", 0).put("error_msg", "Invalid Operator");
        }
        if (!isMobileNo(params.get("mobile")) || records == null && section.equals("customers")) {
            return answer.put("status", 0).put("error_msg", "Invalid Mobile No.");
        }
        return answer.put("status", 1).put("records", records == null ? new JSONArray() : records);
    }

    private synchronized String recharge(String username, Map<String, String> params) throws Exception {
        String number = params.get("number");
        String amount = params.get("amount");
        String operator = params.get("operator");
        if (!isMobileNo(number)) return "Recharge Failed: Invalid Mobile No.";
        if (amount == null || !amount.matches("[1-9][0-9]*")) return "Recharge Failed: Invalid Amount";
        if (!isOperator("name", operator)) return "Recharge Failed: Invalid Operator";
        String transaction = "TXN" + (1000 + recharges.length());
        recharges.put(new JSONObject().put("username", username).put("number", number).put("amount", amount)
                .put("operator", operator).put("transaction", transaction));
        return "Recharge of Rs." + amount + " for " + number + " (" + operator + ") is Successful. Txn No. " + transaction;
    }

    /** Whether a listed operator has this non-empty value in the field. */
    private boolean isOperator(String field, String value) throws Exception {
        JSONArray operators = data.getJSONArray("operators");
        for (int n = 0; n < operators.length(); n++) {
            JSONObject operator = operators.getJSONObject(n);
            if (!operator.getString(field).isEmpty() && operator.getString(field).equals(value)) return true;
        }
        return false;
    }

    private static boolean isMobileNo(String number) {
        return number != null && number.matches("[0-9]{10}");
    }
}
