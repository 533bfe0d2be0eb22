/*
 * The two kinds of gallery item; MediaItem picks its content URI by them.
 */
package model

enum class MediaType {
    PHOTO,
    VIDEO
}
