/*
 * Formats price strings by putting a space between each group of three integer digits, and adds a
 * ruble sign for display.
 */
package android.com.parkpass.utils

/**
 * Разбить целую часть стоимости на разряды пробелами
 * */
fun String.getPrice(): String {
    var response = ""

    val pointIndex = this.indexOf(".")

    val finishIndex = if(pointIndex > -1) pointIndex else this.length

    for (i in 0 until finishIndex) {
        response += this[i]
        // A space goes after every digit whose count of remaining integer digits is a multiple of
        // three. "1234.50" gives "1 234 ", the trailing space is then dropped, and the result is
        // "1 234.50".
        if ((finishIndex - i - 1) % 3 == 0) response += " "
    }

    if(pointIndex > -1) {
        if(response.substring(response.length - 1) == " ") response = response.substring(0, response.length - 1)
        response += this.substring(pointIndex)
    }

    return response
}

fun String.toRubles() = "${this.getPrice()}₽"
