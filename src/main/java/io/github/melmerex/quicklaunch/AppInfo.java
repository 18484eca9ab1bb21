/*
 * Plain holder for an app's label, package name and rating, each read through a getter.
 */
package io.github.melmerex.quicklaunch;

class AppInfo {
    CharSequence label;
    CharSequence packageName;
    Double rating;
    public CharSequence getLabel()
    {
        return label;
    }
    public CharSequence getPackageName()
    {
        return packageName;
    }
    public Double getRating()
    {
        return rating;
    }
}
