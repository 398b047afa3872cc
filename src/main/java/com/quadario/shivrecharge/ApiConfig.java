/*
 * Holds the API base URL; RechargeApiServer binds its port.
 */
package com.quadario.shivrecharge;

public class ApiConfig {
    // the recharge API; here the stand-in server of stubs/ on this machine
    public String baseUrl = "http://localhost:8086/";
}
