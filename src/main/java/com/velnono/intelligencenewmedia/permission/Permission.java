package com.velnono.intelligencenewmedia.permission;

public class Permission {
    public final String name;//权限名称
    public final boolean granted;//是否准许
    public final boolean shouldShowRequestPermissionRationale;//是否应显示权限说明

    /**
     * Create a new Permission instance
     *
     * @param name    Permission name
     * @param granted True if the permission is granted, false otherwise
     */
    public Permission(String name, boolean granted) {
        // The rationale flag defaults to false.
        this(name, granted, false);
    }

    /**
     * Create a new Permission instance
     *
     * @param name                             Permission name
     * @param granted                          True if the permission is granted, false otherwise
     * @param shouldShowRequestPermissionRationale True if a rationale should be shown for this permission
     */
    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        // Equality needs all three fields to match. name must be non-null or this throws.
        return granted == that.granted &&
                shouldShowRequestPermissionRationale == that.shouldShowRequestPermissionRationale &&
                name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal instances hash alike. With granted true and
        // rationale false: result = (name.hashCode() * 31 + 1) * 31 + 0.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }

}
