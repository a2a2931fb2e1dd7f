package com.app.essapp.ess.core.api;

/**
 * Paths are relative with no leading slash, so Retrofit appends them to the base URL's path. A
 * leading "/" would resolve against the host root and drop any path in the base URL.
 */
public class ApiEndPoints {

    // user login
    public static final String URL_USER_LOG_IN = "api/login";

    // user logout
    public static final String URL_USER_LOG_OUT = "api/logout";

    // user add/edit
    public static final String URL_ADD_EDIT_USER = "api/add-edit-user";

    // customers master
    public static final String URL_CUSTOMERS = "api/customers";

    // products master
    public static final String URL_PRODUCTS = "api/products";

    // categories master
    public static final String URL_CATEGORIES = "api/categories";

    // locations master
    public static final String URL_LOCATIONS = "api/locations";

    //companies master
    public static final String URL_COMPANIES = "api/companies";

    //Payment Collection
    public static final String URL_PAYMENT_COLLECTION = "api/payment-collection";

    //Payment Collection >> invoice
    public static final String URL_GET_INVOICE = "api/invoice";

    //Products bind values
    public static final String URL_All_PRODUCTS = "api/all-products";

    //Add invoice
    public static final String URL_ADD_INVOICE = "api/add-sync-invoices";

    //Edit invoice
    public static final String URL_EDIT_INVOICE = "api/edit-invoice";

    //edit profile
    public static final String URL_EDIT_PROFILE="api/update-user";

    //add customer
    public static final String URL_ADD_CUSTOMER="api/add-customer";

    //pending amount
    public static final String URL_GET_PENDING_AMOUNT="api/pending-amount";

    //Cust Ledger
    public static final String URL_CUST_LEDGER="api/ledger";

    //add payment details
    public static final String URL_ADD_PAYMENT_DETAILS="api/add-payment-details";

    //get invoices by Customers
    public static final String URL_GET_INVOICE_BY_CUSTOMER="api/invoices-by-customer";

    //get invoices by SalesExecutive
    public static final String URL_GET_INVOICE_BY_SALES_EXECUTIVE="api/invoices-by-sales-executive";

    //get Dinvoices by SalesExecutive
    public static final String URL_GET_DINVOICE_BY_SALES_EXECUTIVE="api/inv-by-sales-executive";

    //edit customer
    public static final String URL_EDIT_CUSTOMER="api/edit-customer";
}
