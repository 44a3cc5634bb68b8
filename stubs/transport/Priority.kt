// Stands in for the renamed event priority of Google's data transport (not served).
package transport

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }
