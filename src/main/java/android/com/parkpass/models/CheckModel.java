/*
 * Pairs a receipt url with its fiscal data and the order it covers.
 */
package android.com.parkpass.models;

public class CheckModel {
    public String url;
    FiscalModel fiscal;
    OrderSessionModel order;

    public FiscalModel getFiscal() { return fiscal; }

    public OrderSessionModel getOrder() { return  order; }
}
