/*
 * Captures Map<String,String> as a Gson type for parsing error bodies.
 */
package me.mz.net.api;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeToken extends TypeToken<Map<String, String>> {}
