package s4

/**
 * Tells whether an imported field can be taken as plain text: here, any field that is not blank.
 */
object FieldValidator {
    /**
     * Empty and whitespace-only text both count as blank, so both are rejected.
     */
    @JvmStatic
    fun isValid(field: String): Boolean = field.isNotBlank()
}
