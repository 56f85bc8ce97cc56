package com.solbelor.util;

/**
 * {@link MessageUtils} under the name the profile panel calls it by.
 */
public class MessageUtil extends MessageUtils {
}
