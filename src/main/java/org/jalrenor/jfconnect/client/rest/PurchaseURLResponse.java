/*
 * Mutable holder for the purchase URL, with a Lombok getter and setter.
 */
package org.jalrenor.jfconnect.client.rest;

import lombok.Data;

@Data
public class PurchaseURLResponse {
    private String purchaseUrl;
}
