/*
 * Holds an ad's name and install flag, both fixed at construction, plus a ready flag that can
 * change later.
 */
package com.ixderia.sgsdk.tgsdklib.testview;

/**
 * One ad of a placement in TestDialog: its name, whether it is installed, and whether it is ready
 * to be shown, as TestDialog.refresh() last found.
 */
public final class AdEntry {
    private final String name;
    private final boolean installed;
    /**
     * Not set by the constructor, so a new entry reads as not ready until setReady is called.
     */
    private boolean ready;

    public AdEntry(String name, boolean installed) {
        this.name = name;
        this.installed = installed;
    }

    public String getName() {
        return name;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
