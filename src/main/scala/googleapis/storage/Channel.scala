/*
 * Holds a watch channel's settings as optional fields and converts it to and from JSON with circe,
 * each field under a key of the same name; the Scala `type` field uses the key "type".
 */
package googleapis.storage

final case class Channel(
  resourceId: Option[String] = None,
  payload: Option[Boolean] = None,
  params: Option[Map[String, String]] = None,
  id: Option[String] = None,
  token: Option[String] = None,
  resourceUri: Option[String] = None,
  address: Option[String] = None,
  kind: Option[String] = None,
  `type`: Option[String] = None,
  expiration: Option[scala.concurrent.duration.FiniteDuration] = None)

object Channel {
  import io.circe._, io.circe.syntax._, JsonInstances._

  /**
   * Writes every key even when empty: a None field becomes a JSON null rather than being left out.
   */
  implicit val encoder: Encoder[Channel] = Encoder.instance { x =>
    Json.obj(
      "resourceId" := x.resourceId,
      "payload" := x.payload,
      "params" := x.params,
      "id" := x.id,
      "token" := x.token,
      "resourceUri" := x.resourceUri,
      "address" := x.address,
      "kind" := x.kind,
      "type" := x.`type`,
      "expiration" := x.expiration)
  }

  implicit val decoder: Decoder[Channel] = Decoder.instance { c =>
    // Each get yields None for a missing or null key; the first key whose value has the wrong type
    // ends the decode with that failure.
    for {
    resourceId <- c.get[Option[String]]("resourceId")
    payload <- c.get[Option[Boolean]]("payload")
    params <- c.get[Option[Map[String, String]]]("params")
    id <- c.get[Option[String]]("id")
    token <- c.get[Option[String]]("token")
    resourceUri <- c.get[Option[String]]("resourceUri")
    address <- c.get[Option[String]]("address")
    kind <- c.get[Option[String]]("kind")
    `type` <- c.get[Option[String]]("type")
    expiration <- c.get[Option[scala.concurrent.duration.FiniteDuration]]("expiration")
    } yield Channel(resourceId, payload, params, id, token, resourceUri, address, kind, `type`, expiration)
  }
}
