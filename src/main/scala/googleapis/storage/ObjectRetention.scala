/*
 * Converts an optional mode and retainUntilTime to and from JSON with circe, keeping both as raw
 * strings with no parsing.
 */
package googleapis.storage

import io.circe._, io.circe.syntax._

final case class ObjectRetention(mode: Option[String] = None,
                                 retainUntilTime: Option[String] = None)

object ObjectRetention {
  implicit val encoder: Encoder[ObjectRetention] = Encoder.instance { x =>
    Json.obj(
      "mode" := x.mode,
      "retainUntilTime" := x.retainUntilTime
    )
  }

  implicit val decoder: Decoder[ObjectRetention] = Decoder.instance { c =>
    for {
    // Fields are read in order, and the first failure ends decoding.
    v0 <- c.get[Option[String]]("mode")
    v1 <- c.get[Option[String]]("retainUntilTime")
    } yield ObjectRetention(v0, v1)
  }
}
