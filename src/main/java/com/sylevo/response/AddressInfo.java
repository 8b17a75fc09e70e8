/*
 * Mutable holder for four address strings, each written by its own setter; all start null and the
 * class declares no way to read them back.
 */
package com.sylevo.response;

public final class AddressInfo {
    private String address;
    private String city;
    private String zipCode;
    private String phone;

    public AddressInfo() {}

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }
}
