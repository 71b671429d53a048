package owner

/** The id of the studio owner this app is built for. */
class OwnerIdProvider(private val ownerId: Long) {
    operator fun invoke(): Long = ownerId
}
