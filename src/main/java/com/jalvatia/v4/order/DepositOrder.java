package com.jalvatia.v4.order;

/**
 * An order paid through UnionPay (PurchaseHandler code 2); the order screen tells it from an
 * Alipay OrderInfo by its class.
 */
public class DepositOrder extends OrderInfo {
}
