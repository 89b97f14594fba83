package googleapis.storage

import cats.effect.Concurrent
import org.http4s._
import org.http4s.client.Client
import org.http4s.Method._
import org.http4s.circe._

class NotificationsClient[F[_]: Concurrent](client: Client[F]) extends AbstractClient[F](client) {
  /**
   * unsafeFromString throws if the string fails to parse.
   */
  val baseUri = Uri.unsafeFromString("https://storage.googleapis.com/storage/v1")

  /**
    * Permanently deletes a notification subscription.
    * @param bucket The parent bucket of the notification.
    * @param notification ID of the notification to delete.
    */
  def delete(bucket: String, notification: String, query: NotificationsClient.DeleteParams = NotificationsClient.DeleteParams()): F[Status] = {
    import query._
    val base = baseUri / "b" / bucket / "notificationConfigs" / notification
    // copy replaces the whole query, so the pairs built here are the only ones sent.
    val uri = base.copy(query = Query.fromVector(Vector(
      List("userProject" -> userProject).flatMap {
        // A None userProject yields no pair, so the parameter is left out entirely; Some("p")
        // becomes userProject=p. The value is wrapped in Option because Query pairs take an
        // optional value, and a None value would render as a bare key.
        case (k, v) => v.map(vv => k -> Option(vv))
      }
    ).flatten))
    // Only the response status is returned, so a non-success status is handed back as a value here
    // rather than raised as an error.
    client.status(request(uri, DELETE))
  }

  /**
    * View a notification configuration.
    * @param bucket The parent bucket of the notification.
    * @param notification Notification ID
    */
  def get(bucket: String, notification: String, query: NotificationsClient.GetParams = NotificationsClient.GetParams()): F[Notification] = {
    import query._
    val base = baseUri / "b" / bucket / "notificationConfigs" / notification
    val uri = base.copy(query = Query.fromVector(Vector(
      List("userProject" -> userProject).flatMap {
        case (k, v) => v.map(vv => k -> Option(vv))
      }
    ).flatten))
    expectJson[Notification](request(uri, GET))
  }

  /**
    * Creates a notification subscription for a given bucket.
    * @param bucket The parent bucket of the notification.
    */
  def insert(bucket: String, query: NotificationsClient.InsertParams = NotificationsClient.InsertParams())(input: Notification): F[Notification] = {
    import query._
    val base = baseUri / "b" / bucket / "notificationConfigs"
    val uri = base.copy(query = Query.fromVector(Vector(
      List("userProject" -> userProject).flatMap {
        case (k, v) => v.map(vv => k -> Option(vv))
      }
    ).flatten))
    expectJson[Notification](requestWithBody(uri, POST, input))
  }

  /**
    * Retrieves a list of notification subscriptions for a given bucket.
    * @param bucket Name of a Google Cloud Storage bucket.
    */
  def list(bucket: String, query: NotificationsClient.ListParams = NotificationsClient.ListParams()): F[Notifications] = {
    import query._
    val base = baseUri / "b" / bucket / "notificationConfigs"
    val uri = base.copy(query = Query.fromVector(Vector(
      List("userProject" -> userProject).flatMap {
        case (k, v) => v.map(vv => k -> Option(vv))
      }
    ).flatten))
    expectJson[Notifications](request(uri, GET))
  }
}

object NotificationsClient {
  /**
   * Every field defaults to None, so the default params add no query string.
   */
  final case class DeleteParams(
    userProject: Option[String] = None
  )

  final case class GetParams(
    userProject: Option[String] = None
  )

  final case class InsertParams(
    userProject: Option[String] = None
  )

  final case class ListParams(
    userProject: Option[String] = None
  )
}
