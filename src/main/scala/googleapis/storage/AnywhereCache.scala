/*
 * Converts a storage Anywhere Cache record to and from JSON with circe. Every field is optional
 * and defaults to None. Both codecs use the same twelve keys, so a value survives encoding then
 * decoding unchanged.
 */
package googleapis.storage

import io.circe.{Decoder, Encoder, HCursor, Json}
import io.circe.syntax._
final case class AnywhereCache(
  state: Option[String] = None,
  createTime: Option[String] = None,
  anywhereCacheId: Option[String] = None,
  selfLink: Option[String] = None,
  admissionPolicy: Option[String] = None,
  id: Option[String] = None,
  bucket: Option[String] = None,
  kind: Option[String] = None,
  ttl: Option[String] = None,
  zone: Option[String] = None,
  updateTime: Option[String] = None,
  pendingUpdate: Option[Boolean] = None
)
object AnywhereCache {
  
  /**
   * Always writes all twelve keys: a None field becomes JSON null rather than being dropped, so
   * AnywhereCache() encodes to twelve nulls.
   */
  implicit val encoder: Encoder[AnywhereCache] = {
    Encoder.instance{ x => Json.obj(
      "state" := x.state,
      "createTime" := x.createTime,
      "anywhereCacheId" := x.anywhereCacheId,
      "selfLink" := x.selfLink,
      "admissionPolicy" := x.admissionPolicy,
      "id" := x.id,
      "bucket" := x.bucket,
      "kind" := x.kind,
      "ttl" := x.ttl,
      "zone" := x.zone,
      "updateTime" := x.updateTime,
      "pendingUpdate" := x.pendingUpdate
    )}
  }
  
  implicit val decoder: Decoder[AnywhereCache] = {
    // Each get reads a missing key or null as None but fails on a present value of the wrong type.
    // The Either chain stops at the first failing field, in the order listed.
    Decoder.instance{ c: HCursor =>
      for {
        state <- c.get[Option[String]]("state") 
        createTime <- c.get[Option[String]]("createTime") 
        anywhereCacheId <- c.get[Option[String]]("anywhereCacheId") 
        selfLink <- c.get[Option[String]]("selfLink") 
        admissionPolicy <- c.get[Option[String]]("admissionPolicy") 
        id <- c.get[Option[String]]("id") 
        bucket <- c.get[Option[String]]("bucket") 
        kind <- c.get[Option[String]]("kind") 
        ttl <- c.get[Option[String]]("ttl") 
        zone <- c.get[Option[String]]("zone") 
        updateTime <- c.get[Option[String]]("updateTime") 
        // A string such as "true" fails here and fails the whole decode.
        pendingUpdate <- c.get[Option[Boolean]]("pendingUpdate") 
      } yield AnywhereCache(state,createTime,anywhereCacheId,selfLink,admissionPolicy,id,bucket,kind,ttl,zone,updateTime,pendingUpdate)
    }
  }
}
