/*
 * A program detail that extends AdBase with a title, subtitle, cover, link and a list of
 * categories held in programs.
 */
package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class ProgramDetail extends AdBase {

    public String title;
    public String subtitle;
    public String cover;
    public String url;
    public ArrayList<Category> programs = new ArrayList<Category>();

    @Override
    public String toString() {
        return null;
    }
}
