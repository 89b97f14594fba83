package googleapis.storage

import io.circe._, io.circe.syntax._

/**
 * @param matchesPattern  Optional. A regular expression that satisfies the RE2 syntax.
 * @param noncurrentTimeBefore  Optional. This condition is relevant only for versioned objects. An
 *                        object version satisfies this condition only if it became noncurrent
 *                        before this date.
 * @param numNewerVersions Relevant only for versioned objects. If the value is N, an object version
 *                         satisfies this condition only if there are at least N versions (including
 *                         the live version) newer than it. For live objects, the number of newer
 *                         versions is considered to be 0.
 * @param daysSinceCustomTime  Number of days elapsed since the user-specified timestamp set on an
 *                        object. The condition is satisfied if the days elapsed is at least this
 *                        number. If no custom timestamp is specified on an object, the condition
 *                        does not apply.
 * @param age               Age of an object (in days). This condition is satisfied when an
 *                          object reaches the specified age. A value of 0 indicates that all
 *                          objects immediately match this condition.
 * @param createdBefore     A date in RFC 3339 format with only the date part (for instance,
 *                          "2013-01-15"). This condition is satisfied when an object is created
 *                          before midnight of the specified date in UTC.
 * @param matchesStorageClass Objects having any of the storage classes specified by this condition
 *                            will be matched. Values include MULTI_REGIONAL, REGIONAL, NEARLINE,
 *                            COLDLINE, STANDARD, and DURABLE_REDUCED_AVAILABILITY.
 * @param isLive            Relevant only for versioned objects. If the value is true, this
 *                          condition matches live objects; if the value is false, it matches
 *                          archived objects.
 * @param customTimeBefore  Optional. Object having custom time before this timestamp will be
 *                          matched.
 * @param daysSinceNoncurrentTime  Number of days elapsed since the noncurrent timestamp of an
 *                        object. The condition is satisfied if the days elapsed is at least
 *                        this number. This condition is relevant only for versioned objects. The
 *                        value of the field must be a non-negative integer. If it's zero, the
 *                        object version will become eligible for Lifecycle action as soon as
 *                        it becomes noncurrent.
 * @param matchesSuffix     List of object name suffixes. If the name of the object ends with any
 *                          matching suffix, this condition is satisfied.
 * @param matchesPrefix     List of object name prefixes. If the name of the object begins with any
 *                          matching prefix, this condition is satisfied.
 */
final case class BucketLifecycleRuleCondition(
                                           matchesPattern: Option[String] = None,
                                           noncurrentTimeBefore: Option[String] = None,
                                           numNewerVersions: Option[Int] = None,
                                           daysSinceCustomTime: Option[Int] = None,
                                           age: Option[Int] = None,
                                           createdBefore: Option[String] = None,
                                           matchesStorageClass: Option[List[String]] = None,
                                           isLive: Option[Boolean] = None,
                                           customTimeBefore: Option[String] = None,
                                           daysSinceNoncurrentTime: Option[Int] = None,
                                           matchesSuffix: Option[List[String]] = None,
                                           matchesPrefix: Option[List[String]] = None
                                         )

/**
 * Codecs map each field to a JSON key of the same name; keep the encoder keys and decoder keys
 * identical so a value encoded here decodes back to an equal value.
 */
object BucketLifecycleRuleCondition {

  /**
   * A None field is written as an explicit JSON null rather than left out, so every key is always
   * present in the output.
   */
  implicit val encoder: Encoder[BucketLifecycleRuleCondition] = Encoder.instance {
    case x => Json.obj(
      "matchesPattern" := x.matchesPattern,
      "noncurrentTimeBefore" := x.noncurrentTimeBefore,
      "numNewerVersions" := x.numNewerVersions,
      "daysSinceCustomTime" := x.daysSinceCustomTime,
      "age" := x.age,
      "createdBefore" := x.createdBefore,
      "matchesStorageClass" := x.matchesStorageClass,
      "isLive" := x.isLive,
      "customTimeBefore" := x.customTimeBefore,
      "daysSinceNoncurrentTime" := x.daysSinceNoncurrentTime,
      "matchesSuffix" := x.matchesSuffix,
      "matchesPrefix" := x.matchesPrefix
    )
  }

  /**
   * A key that is missing or null decodes to None, so an empty object yields a condition with
   * every field None. A value of the wrong JSON type fails the whole decode instead of becoming
   * None.
   */
  implicit val decoder: Decoder[BucketLifecycleRuleCondition] = Decoder.instance { c =>
    // Decoding stops at the first field that fails, so the error reports only that field even if
    // later fields are also malformed.
    for {
      matchesPattern <- c.get[Option[String]]("matchesPattern")
      noncurrentTimeBefore <- c.get[Option[String]]("noncurrentTimeBefore")
      // Int fields reject fractional numbers and numbers outside the 32-bit range; for example
      // 2147483648 fails.
      numNewerVersions <- c.get[Option[Int]]("numNewerVersions")
      daysSinceCustomTime <- c.get[Option[Int]]("daysSinceCustomTime")
      age <- c.get[Option[Int]]("age")
      // Dates and timestamps are kept as plain strings and are not checked here, so any string
      // decodes.
      createdBefore <- c.get[Option[String]]("createdBefore")
      matchesStorageClass <- c.get[Option[List[String]]]("matchesStorageClass")
      isLive <- c.get[Option[Boolean]]("isLive")
      customTimeBefore <- c.get[Option[String]]("customTimeBefore")
      daysSinceNoncurrentTime <- c.get[Option[Int]]("daysSinceNoncurrentTime")
      matchesSuffix <- c.get[Option[List[String]]]("matchesSuffix")
      // The constructor below takes these values by position. Several neighbours share a type
      // (String, Int, List[String]), so swapping two of them still compiles but silently fills the
      // wrong field.
      matchesPrefix <- c.get[Option[List[String]]]("matchesPrefix")
    } yield BucketLifecycleRuleCondition(
      matchesPattern, noncurrentTimeBefore, numNewerVersions, daysSinceCustomTime, age, createdBefore, matchesStorageClass, isLive, customTimeBefore, daysSinceNoncurrentTime, matchesSuffix, matchesPrefix
    )
  }

}
