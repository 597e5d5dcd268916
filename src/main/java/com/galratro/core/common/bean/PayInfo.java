/*
 * Holds one payment order's data as plain fields with getters and setters and no checks. order_no,
 * product_name, product_id, product_amount, pay_type, currency_code and total_charge match the
 * payOder columns of the same names, and uploadPay sends order_no, product_id, total_charge and
 * currency_code from it to the union server. toString prints most fields but leaves out
 * access_token, extend, product_desc and role_name.
 */
package com.galratro.core.common.bean;

public class PayInfo {

    /**
     * A separate field from order_no; only order_no is the payOder key and the number uploadPay
     * sends.
     */
    private String out_trade_no;
    private String order_no;
    /**
     * Kept as an int, stored in payOder's INTEGER column and put into the upload JSON as a number.
     */
    private int total_charge;
    /**
     * toString leaves this out, so printing a PayInfo does not show the token.
     */
    private String access_token;
    private String async_callback_url;
    private String product_id;
    private String product_name;
    private int product_amount;
    private String product_desc;
    private int rate;
    private String role_id;
    private String role_name;
    private String server_id;
    private String extend;
    private String currency_code;
    private int pay_type;

    public String getOut_trade_no() { return out_trade_no; }
    public void setOut_trade_no(String out_trade_no) { this.out_trade_no = out_trade_no; }
    public String getOrder_no() { return order_no; }
    public void setOrder_no(String order_no) { this.order_no = order_no; }
    public int getTotal_charge() { return total_charge; }
    public void setTotal_charge(int total_charge) { this.total_charge = total_charge; }
    public String getAccess_token() { return access_token; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }
    /**
     * async_callback_url, rate, role_id and server_id have setters but no getters; toString is
     * their only reader in this class.
     */
    public void setAsync_callback_url(String async_callback_url) { this.async_callback_url = async_callback_url; }
    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public int getProduct_amount() { return product_amount; }
    public void setProduct_amount(int product_amount) { this.product_amount = product_amount; }
    public void setProduct_desc(String product_desc) { this.product_desc = product_desc; }
    public void setRate(int rate) { this.rate = rate; }
    public void setRole_id(String role_id) { this.role_id = role_id; }
    public void setRole_name(String role_name) { this.role_name = role_name; }
    public void setServer_id(String server_id) { this.server_id = server_id; }
    public void setExtend(String extend) { this.extend = extend; }
    public String getCurrency_code() { return currency_code; }
    public void setCurrency_code(String currency_code) { this.currency_code = currency_code; }
    public int getPay_type() { return pay_type; }
    public void setPay_type(int pay_type) { this.pay_type = pay_type; }

    @Override
    public String toString() {
        return "PayInfo{out_trade_no=" + out_trade_no + ", order_no=" + order_no + ", total_charge=" + total_charge
                + ", product_id=" + product_id + ", product_name=" + product_name + ", product_amount=" + product_amount
                + ", rate=" + rate + ", role_id=" + role_id + ", server_id=" + server_id + ", currency_code=" + currency_code
                + ", pay_type=" + pay_type + ", async_callback_url=" + async_callback_url + "}";
    }
}
