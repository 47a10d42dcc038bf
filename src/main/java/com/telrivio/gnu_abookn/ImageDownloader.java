/*
 * Declares an empty public class with no fields or methods.
 */
package com.telrivio.gnu_abookn;

public class ImageDownloader {
}
