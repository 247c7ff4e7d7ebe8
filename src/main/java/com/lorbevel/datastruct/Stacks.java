/*
 * Growable char stack. push doubles the array when it is full (16, then 32, then 64), and pop
 * returns the top char and moves top down.
 */
package com.lorbevel.datastruct;

/**
 * 字符栈，top为栈顶下标，空栈为-1
 */
public class Stacks {
	private char[] items = new char[16];
	private int top = -1;

	public void push(char c) {
		if (top + 1 == items.length) {
			char[] bigger = new char[items.length * 2];
			System.arraycopy(items, 0, bigger, 0, items.length);
			items = bigger;
		}
		items[++top] = c;
	}

	public char pop() {
		// Popping an empty stack reads index -1 and throws ArrayIndexOutOfBoundsException, so
		// callers check getTop() >= 0 first.
		return items[top--];
	}

	public int getTop() {
		return top;
	}
}
