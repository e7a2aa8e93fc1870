package com.valvato.nomalbean;

/**
 * No code reads its members.
 */
public class UgcItemComments {
}
