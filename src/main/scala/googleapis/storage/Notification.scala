/*
 * Converts a storage notification record to and from JSON using circe. The case class holds nine
 * optional fields, and the companion's encoder and decoder use the same nine keys, so an encoded
 * value decodes back to an equal one.
 */
package googleapis.storage

import io.circe.syntax._
import io.circe._

/**
 * Every field defaults to None, so Notification() is a valid empty value. The decoder passes its
 * arguments by position, so reordering these parameters means reordering its yield too.
 */
final case class Notification(etag: Option[String] = None, payload_format: Option[String] = None, selfLink: Option[String] = None, custom_attributes: Option[Map[String, String]] = None, id: Option[String] = None, event_types: Option[List[String]] = None, object_name_prefix: Option[String] = None, topic: Option[String] = None, kind: Option[String] = None)

object Notification {
  implicit val encoder: Encoder[Notification] = Encoder.instance {
    notification =>
      // Every key is always written: a None field becomes a JSON null instead of being left out.
      Json.obj(
        "etag" := notification.etag,
        "payload_format" := notification.payload_format,
        "selfLink" := notification.selfLink,
        "custom_attributes" := notification.custom_attributes,
        "id" := notification.id,
        "event_types" := notification.event_types,
        "object_name_prefix" := notification.object_name_prefix,
        "topic" := notification.topic,
        "kind" := notification.kind,
      )
  }

  implicit val decoder: Decoder[Notification] = Decoder.instance {
    c =>
      // Decoding stops at the first field that fails. A missing key or a null gives None, but a
      // value of the wrong type, such as a number for etag, fails the whole decode.
      for {
        etag <- c.get[Option[String]]("etag")
        payload_format <- c.get[Option[String]]("payload_format")
        selfLink <- c.get[Option[String]]("selfLink")
        custom_attributes <- c.get[Option[Map[String, String]]]("custom_attributes")
        id <- c.get[Option[String]]("id")
        event_types <- c.get[Option[List[String]]]("event_types")
        object_name_prefix <- c.get[Option[String]]("object_name_prefix")
        topic <- c.get[Option[String]]("topic")
        kind <- c.get[Option[String]]("kind")
      } yield Notification(
        etag,
        payload_format,
        selfLink,
        custom_attributes,
        id,
        event_types,
        object_name_prefix,
        topic,
        kind
      )
  }
}
