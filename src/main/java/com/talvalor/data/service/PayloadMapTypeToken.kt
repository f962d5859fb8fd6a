/*
 * Carries the Map<String, Any> type for Gson's generic JSON-to-map parsing.
 */
package com.talvalor.data.service

import com.google.gson.reflect.TypeToken

class PayloadMapTypeToken : TypeToken<Map<String, Any>>()
