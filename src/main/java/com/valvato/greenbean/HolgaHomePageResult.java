package com.valvato.greenbean;

/**
 * Response type of LitemasalaAPI; no code reads its body.
 */
public class HolgaHomePageResult {
}
