package com.selvovia.kaa.data.base;

/**
 * The "meta" object beside a response's data; nothing in the app reads its fields.
 */
public class ResponseMetaData {
}
