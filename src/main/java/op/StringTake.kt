package op

/**
 * Возвращает подстроку, состоящую из первых n символов этой символьной последовательности,
 * или всю символьную последовательность, если ее длина меньше n.
 *
 * Передача переменной [n] с отрицательным значением вызывает исключение.
 */
fun String.take(n: Int): String {
    require(n >= 0) { "Requested character count $n is less than zero." }
    // Caps n at length, so "abc".take(5) returns "abc" instead of throwing.
    return substring(0, n.coerceAtMost(length))
}
