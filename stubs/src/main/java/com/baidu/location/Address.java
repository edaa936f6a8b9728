/*
 * Stand-in for the Baidu location SDK's address of a fix (only the full address line).
 */
package com.baidu.location;

public class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
