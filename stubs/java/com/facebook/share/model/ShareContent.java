package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's share content (a sign-in service, not rebuilt): what a share dialog shares.
 */
public abstract class ShareContent {
}
