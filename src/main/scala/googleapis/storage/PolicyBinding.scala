/*
 * One binding of a Policy, a role, its members and an optional condition, coded under the same
 * JSON keys; case-class equality lets tests compare the bindings read back with those they set.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class PolicyBinding(
  condition: Option[Expr] = None,
  members: Option[List[String]] = None,
  role: Option[String] = None
)

object PolicyBinding {
  implicit val encoder: Encoder[PolicyBinding] = Encoder.instance { x =>
    Json.obj(
      "condition" := x.condition,
      "members" := x.members,
      "role" := x.role
    )
  }

  implicit val decoder: Decoder[PolicyBinding] = Decoder.instance { c =>
    for {
      condition <- c.get[Option[Expr]]("condition")
      members <- c.get[Option[List[String]]]("members")
      role <- c.get[Option[String]]("role")
    } yield PolicyBinding(condition, members, role)
  }
}
