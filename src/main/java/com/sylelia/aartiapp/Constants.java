/*
 * Holds one static Aarti that FullActivity reads when it is created.
 */
package com.sylelia.aartiapp;

public class Constants {
    static Aarti aarti;
}
