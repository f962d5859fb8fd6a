/*
 * A two-way result, SUCCESS or FAILURE, carrying no further detail.
 */
package com.talvalor.ui.main

enum class Outcome {
    SUCCESS,
    FAILURE
}
