/*
 * Wraps a list of AddressInfo entries; getList returns null if the list was never set.
 */
package com.jalverix.platform.entry;

import java.util.List;

public class AddressData {
    private List<AddressInfo> list;

    public List<AddressInfo> getList() {
        return list;
    }
}
