/*
 * Single-method contract for a component that loads its data when asked.
 */
package com.zeus.core.api.plugin;

public interface ILoadData {
    void loadData();
}
