/*
 * Entry point with an empty main, so running it does nothing.
 */
package com.test;

public class FastJsonTest {

	public static void main(String[] args) {
	}
}
