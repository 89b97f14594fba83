/*
 * Converts a permission-test response to and from JSON; every field is optional, so an empty
 * object still decodes.
 */
package googleapis.storage

import io.circe._, io.circe.syntax._

final case class TestIamPermissionsResponse(kind: Option[String] = None, permissions: Option[List[String]] = None)
object TestIamPermissionsResponse {
  implicit val encoder: Encoder[TestIamPermissionsResponse] = Encoder.instance { x => Json.obj(
    "kind" := x.kind,
    "permissions" := x.permissions
  )}
  /**
   * A missing or null permissions key gives None, while a non-array value fails the whole decode.
   */
  implicit val decoder: Decoder[TestIamPermissionsResponse] = Decoder.instance { c => for {
    v0 <- c.get[Option[String]]("kind")
    v1 <- c.get[Option[List[String]]]("permissions")
  } yield TestIamPermissionsResponse(v0, v1)}
}
